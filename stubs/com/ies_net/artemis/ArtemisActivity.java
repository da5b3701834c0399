// Stand-in for the game engine's activity, which would start the game; here a plain Activity.
package com.ies_net.artemis;

import android.app.Activity;

public class ArtemisActivity extends Activity {
}
