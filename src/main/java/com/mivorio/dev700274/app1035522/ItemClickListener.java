/*
 * Callback with the adapter position of the tapped list item.
 */
package com.mivorio.dev700274.app1035522;

/**
 * Told which item of a list was tapped
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
