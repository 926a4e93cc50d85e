package com.ralnoro.bidata.result.externalGeo;

/**
 * A country of an external geography: its ISO code, the name the server knows it by and its name
 * in the client's language.
 */
public class Country {

    /**
     * The three values are fixed at construction and may be null, since nothing checks them.
     */
    private final String isoCode;
    private final String name;
    private final String i18nName;

    public Country(String isoCode, String name, String i18nName) {
        this.isoCode = isoCode;
        this.name = name;
        this.i18nName = i18nName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public String getI18nName() {
        return i18nName;
    }

    @Override
    public String toString() {
        // Used for logs only, and it prints all three names.
        return "Country [isoCode=" + isoCode + ", name=" + name + ", i18nName=" + i18nName + "]";
    }
}
