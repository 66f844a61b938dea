/*
 * Stand-in for the picker library's IPickerViewData (not served): the text a picker row shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
