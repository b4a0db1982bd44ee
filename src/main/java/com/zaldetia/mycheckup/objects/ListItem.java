/*
 * Holds one list row as a name, a value and a registration date, all null until the constructor
 * sets them.
 */
package com.zaldetia.mycheckup.objects;

public class ListItem
{
    public String     strItemName                   = null;
    public String     strItemValue                  = null;

    public String     strItemRegistDate             = null;

    public ListItem(String strItemName, String strItemValue, String strItemRegistDate)
    {
        this.strItemName = strItemName;
        this.strItemValue = strItemValue;
        this.strItemRegistDate = strItemRegistDate;
    }
}
