package com.zsxf.framework.bean;

/** Stand-in for the maker's client framework: one product. */
public class RechageBean {
    private String productId;
    private String name;
    private String price;
    private String singleAmount;
    private String remark;
    private Integer signType;
    private String itemSelect;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSignType() {
        return signType;
    }

    public String getItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(String itemSelect) {
        this.itemSelect = itemSelect;
    }
}
