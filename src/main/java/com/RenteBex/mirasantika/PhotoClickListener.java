/*
 * Callback taking the position of a tapped photo.
 */
package com.RenteBex.mirasantika;

public interface PhotoClickListener {

    void onPhotoClick(int position);
}
