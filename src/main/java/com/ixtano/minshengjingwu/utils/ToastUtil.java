/*
 * Shows short toasts placed at the top, center or bottom of the screen, from either a string or a
 * string resource id. It also has a helper that shows a progress dialog, and plain toasts that do
 * nothing when the context is null.
 */
package com.ixtano.minshengjingwu.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * TOP and MIDDLE use no offset. BOTTOM, and also a null position, fall through to the else
     * branch, which places the toast 100 pixels up from the bottom edge.
     */
    public static void ToastShow(Context context, String message, POSITION position) {
        if (position == POSITION.TOP) {
            Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.TOP, 0, 0);
            t.show();
        } else if (position == POSITION.MIDDLE) {
            Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else {
            Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM, 0, 100);
            t.show();
        }

    }

    /**
     * Resolves sId through context.getString, so an id that is not a string resource throws.
     */
    public static void ToastShow(Context context, int sId, POSITION position) {
        if (position == POSITION.TOP) {
            Toast t = Toast.makeText(context, context.getString(sId), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.TOP, 0, 0);
            t.show();
        } else if (position == POSITION.MIDDLE) {
            Toast t = Toast.makeText(context, context.getString(sId), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else {
            Toast t = Toast.makeText(context, context.getString(sId), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM, 0, 100);
            t.show();
        }

    }

    /**
     * Builds and shows a new ProgressDialog with the given title and message on every call.
     */
    public static void ShowDialog(Context context, String message, String title) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.show();
    }

    public enum POSITION {
        TOP,
        MIDDLE,
        BOTTOM
    }

    /**
     * Unlike ToastShow, this returns quietly when the context is null.
     */
    public static void defaultToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void defaultToast(Context context, int msgId) {
        if (context != null) {
            Toast.makeText(context, context.getString(msgId), Toast.LENGTH_SHORT).show();
        }
    }
}
