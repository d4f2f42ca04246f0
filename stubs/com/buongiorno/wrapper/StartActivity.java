// Small working replacement for the Buongiorno wrapper library, which no registry serves: only the member called.
package com.buongiorno.wrapper;

import android.content.Context;
import android.content.Intent;

public class StartActivity {
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
