/*
 * Moves the Help screen back one page on click and does nothing when it is already on page index
 * 0.
 */
package com.solsanor.iraja;

import android.view.View;

class HelpPrevListener implements View.OnClickListener{
    final Help help;
    HelpPrevListener(Help help){
        this.help=help;
    }

    @Override
    public void onClick(View v)
    {
        if(help.pageIndex-1>=0){
            help.pageIndex--;
            help.showPage(help.pageIndex);
        }
    }
}
