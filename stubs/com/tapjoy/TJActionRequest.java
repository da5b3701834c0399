// Stand-in for a Tapjoy purchase or reward request; this stand-in never makes one.
package com.tapjoy;

public interface TJActionRequest {
}
