/*
 * Moves Help to the next page and shows it, but only while a next page exists; with a pageCount of
 * 3, index 2 stays at 2.
 */
package com.solsanor.iraja;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final Help help;

    NextPageClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        if (help.pageIndex + 1 < help.pageCount) {
            help.pageIndex++;
            help.showPage(help.pageIndex);
        }
    }
}
