/*
 * A plain holder with public mutable fields and no logic; each field is null until a caller sets
 * it.
 */
package com.zaldetia.mycheckup.ui;

/**
 * One row of CertificationListActivity's certificate list, stored as given.
 */
public class ListData {
    public String name;
    public String type;
    public String expiryDate;
}
