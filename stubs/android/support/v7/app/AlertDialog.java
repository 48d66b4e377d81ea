// Stand-in for the Android support library's AlertDialog (its .aar is not used here), its builder
// with the calls that the app makes: the framework android.app.AlertDialog.Builder does the work.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Returns the framework dialog, unlike the library, whose create gives its own
         * AlertDialog.
         */
        public android.app.AlertDialog create() {
            return builder.create();
        }
    }
}
