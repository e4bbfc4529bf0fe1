package org.linphone.beans;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province.json: its name and cities, each city with its areas.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    /**
     * The getter is named getCityList while the field is named city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows the province's name.
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        /**
         * The names of the areas of this city.
         */
        public List<String> getArea() {
            return area;
        }
    }
}
