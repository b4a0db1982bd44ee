/*
 * Holds a service record as an identifier, seven generic value slots, a registration date and a
 * kind, all strings that default to "". The 5-, 6-, 9- and 10-argument constructors fill the first
 * 2, 3, 6 and 7 value slots, and the remaining slots stay "". The copy constructor copies each
 * field, and since strings are immutable the new object can then be changed without affecting the
 * source.
 */
package com.zaldetia.mycheckup.objects;

public class Service {
    public String strServiceIdentifier   = "";
    public String strServiceValue1   = "";
    public String strServiceValue2   = "";
    public String strServiceValue3   = "";
    public String strServiceValue4   = "";
    public String strServiceValue5   = "";
    public String strServiceValue6   = "";
    public String strServiceValue7   = "";
    public String strServiceRegistDate   = "";
    public String strServiceKind   = "";

    public Service() {

    }

    /**
     * A null argument throws NullPointerException at the first field read.
     */
    public Service(Service oService) {
        this.strServiceIdentifier = oService.strServiceIdentifier;
        this.strServiceValue1   = oService.strServiceValue1;
        this.strServiceValue2   = oService.strServiceValue2;
        this.strServiceValue3   = oService.strServiceValue3;
        this.strServiceValue4   = oService.strServiceValue4;
        this.strServiceValue5   = oService.strServiceValue5;
        this.strServiceValue6   = oService.strServiceValue6;
        this.strServiceValue7   = oService.strServiceValue7;
        this.strServiceRegistDate   = oService.strServiceRegistDate;
        this.strServiceKind   = oService.strServiceKind;
    }

    /**
     * With five arguments only values 1 and 2 are filled; for example, Service("id", "a", "b",
     * "d", "k") leaves values 3 to 7 at "". A null argument replaces the "" default with null.
     */
    public Service(String strServiceIdentifier,
                   String strServiceValue1,
                   String strServiceValue2,
                   String strServiceRegistDate,
                   String strServiceKind) {
        this.strServiceIdentifier = strServiceIdentifier;
        this.strServiceValue1   = strServiceValue1;
        this.strServiceValue2   = strServiceValue2;
        // This explicit "" matches the field default, so value 3 reads empty exactly as values 4
        // to 7 do.
        this.strServiceValue3   = "";
        this.strServiceRegistDate   = strServiceRegistDate;
        this.strServiceKind   = strServiceKind;
    }

    /**
     * Every parameter is a String, so six arguments land here and the fourth one becomes value 3,
     * not the date. Values 4 to 7 stay "".
     */
    public Service(String strServiceIdentifier,
                   String strServiceValue1,
                   String strServiceValue2,
                   String strServiceValue3,

                   String strServiceRegistDate,
                   String strServiceKind) {
        this.strServiceIdentifier = strServiceIdentifier;
        this.strServiceValue1   = strServiceValue1;
        this.strServiceValue2   = strServiceValue2;
        this.strServiceValue3   = strServiceValue3;

        this.strServiceRegistDate   = strServiceRegistDate;
        this.strServiceKind   = strServiceKind;
    }

    /**
     * Nine arguments fill values 1 to 6 and the date and kind; value 7 keeps its "" default.
     */
    public Service(String strServiceIdentifier,
                   String strServiceValue1,
                   String strServiceValue2,
                   String strServiceValue3,
                   String strServiceValue4,
                   String strServiceValue5,
                   String strServiceValue6,
                   String strServiceRegistDate,
                   String strServiceKind) {
        this.strServiceIdentifier = strServiceIdentifier;
        this.strServiceValue1   = strServiceValue1;
        this.strServiceValue2   = strServiceValue2;
        this.strServiceValue3   = strServiceValue3;
        this.strServiceValue4   = strServiceValue4;
        this.strServiceValue5   = strServiceValue5;
        this.strServiceValue6   = strServiceValue6;
        this.strServiceRegistDate   = strServiceRegistDate;
        this.strServiceKind   = strServiceKind;
    }

    /**
     * Ten arguments fill all seven value slots, so only this form (or the copy constructor) sets
     * value 7.
     */
    public Service(String strServiceIdentifier,
                   String strServiceValue1,
                   String strServiceValue2,
                   String strServiceValue3,
                   String strServiceValue4,
                   String strServiceValue5,
                   String strServiceValue6,
                   String strServiceValue7,
                   String strServiceRegistDate,
                   String strServiceKind) {
        this.strServiceIdentifier = strServiceIdentifier;
        this.strServiceValue1   = strServiceValue1;
        this.strServiceValue2   = strServiceValue2;
        this.strServiceValue3   = strServiceValue3;
        this.strServiceValue4   = strServiceValue4;
        this.strServiceValue5   = strServiceValue5;
        this.strServiceValue6   = strServiceValue6;
        this.strServiceValue7   = strServiceValue7;
        this.strServiceRegistDate   = strServiceRegistDate;
        this.strServiceKind   = strServiceKind;
    }

}
