package cn.bramevik.suiyu.start;

import org.robolectric.annotation.GraphicsMode;

/** AppLauncher with real pixels for the shot command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAppLauncher extends AppLauncher {
}
