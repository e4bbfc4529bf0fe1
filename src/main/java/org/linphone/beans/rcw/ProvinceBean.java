package org.linphone.beans.rcw;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 区域: a province with its cities in list, each city with its areas in list, each shown by name.
 */
public class ProvinceBean implements IPickerViewData {
	private String id;
	private String name;
	/**
	 * The same type is reused at each level: a province's list holds cities, and a city's list
	 * holds areas.
	 */
	private List<ProvinceBean> list;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ProvinceBean> getList() {
		return list;
	}

	@Override
	public String getPickerViewText() {
		return name;
	}
}
