/*
 * Callback that receives the confirmed text from an InputDialog opened in mode 0.
 */
package com.renrerex.view;

public interface InputResultListener {
    public void onResult(String text);
}
