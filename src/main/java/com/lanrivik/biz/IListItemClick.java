package com.lanrivik.biz;

import android.view.View;

/**
 * A tap inside a list row: the row's view, the list, the row's position, the id of the view tapped
 * and the id of a second view of the row that the receiver may update.
 */
public interface IListItemClick {
    void onClick(View item, View widget, int position, int which, int whichview);
}
