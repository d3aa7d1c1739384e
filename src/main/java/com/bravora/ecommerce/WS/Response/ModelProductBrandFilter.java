/*
 * Holds one brand a filter list can offer, as a display name and an id, plus a mutable selection
 * flag that starts false.
 */
package com.bravora.ecommerce.WS.Response;

public class ModelProductBrandFilter {
    private String brandName;
    private String brand_id;

    public boolean isSelected = false;

    public ModelProductBrandFilter(String brandName, String brand_id) {
        this.brandName = brandName;
        this.brand_id = brand_id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrand_id() {
        return brand_id;
    }
}
