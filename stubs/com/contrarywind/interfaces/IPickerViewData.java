// Stands in for PickerView 4.1 wheel (com.contrarywind): an option that gives its own label.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
