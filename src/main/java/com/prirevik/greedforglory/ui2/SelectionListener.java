/*
 * Reports whether the user confirmed or cancelled an achievement choice.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.Achievement;

public interface SelectionListener {

    void onConfirm(Achievement achievement);

    void onCancel(Achievement achievement);
}
