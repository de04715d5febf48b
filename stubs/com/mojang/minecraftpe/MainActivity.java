// Stand-in for the host game's activity: a plain Activity, so that MinerCraft starts and runs
// its ads over it. Nothing of the game itself is here.
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
