/* Stand-in for the city picker library com.lljjcoder (citypickerview), which no registry serves. */
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/** The picker's data: one line per city, "province>city>district,district,...". */
public final class CityData {
    /**
     * A fixed table of eight cities in five provinces, unlike the library, which loads its full
     * list of the country's regions from its bundled data.
     */
    static final String TABLE = ""
            + "北京市>北京市>东城区,西城区,朝阳区,海淀区\n"
            + "上海市>上海市>黄浦区,徐汇区,静安区,浦东新区\n"
            + "广东省>广州市>天河区,越秀区,海珠区\n"
            + "广东省>深圳市>南山区,福田区,罗湖区\n"
            + "浙江省>杭州市>西湖区,上城区,滨江区\n"
            + "浙江省>宁波市>海曙区,江北区,鄞州区\n"
            + "江苏省>南京市>玄武区,秦淮区,鼓楼区\n"
            + "江苏省>苏州市>姑苏区,吴中区,相城区\n";

    private CityData() {
    }

    public static List<ProvinceBean> provinces() {
        List<ProvinceBean> provinces = new ArrayList<>();
        for (String line : TABLE.split("\n")) {
            String[] part = line.split(">");
            ProvinceBean province = provinces.isEmpty() ? null : provinces.get(provinces.size() - 1);
            if (province == null || !province.getName().equals(part[0])) {
                province = new ProvinceBean(part[0]);
                provinces.add(province);
            }
            CityBean city = new CityBean(part[1]);
            for (String district : part[2].split(",")) {
                city.getChildren().add(new DistrictBean(district));
            }
            province.getChildren().add(city);
        }
        return provinces;
    }
}
