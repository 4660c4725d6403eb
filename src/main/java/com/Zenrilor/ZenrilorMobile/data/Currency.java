/*
 * Plain data holder pairing a numeric id with a currency code and a unit string, filled through
 * its constructors or setters, with no behavior beyond get and set.
 */
package com.Zenrilor.ZenrilorMobile.data;

public class Currency {

    private Long id;
    private String code;
    private String unit;

    public Currency() {
    }

    /**
     * Sets only the id, leaving code and unit null.
     */
    public Currency(Long id) {
        this.id = id;
    }

    public Currency(Long id, String code, String unit) {
        this.id = id;
        this.code = code;
        this.unit = unit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
