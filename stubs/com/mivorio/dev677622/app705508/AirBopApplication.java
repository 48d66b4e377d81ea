// Stand-in for the push service's Application base (the push service is not rebuilt): a plain
// Application.
package com.mivorio.dev677622.app705508;

import android.app.Application;

public class AirBopApplication extends Application {
}
