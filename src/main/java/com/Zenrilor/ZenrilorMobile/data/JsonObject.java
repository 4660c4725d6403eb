/*
 * Base for JSON-mapped objects that compares them by object type and id, and carries an errors
 * value of unspecified type.
 */
package com.Zenrilor.ZenrilorMobile.data;

public abstract class JsonObject {

    Object errors;

    public boolean equals(Long id) {
        return getId().equals(id);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof JsonObject) {
            JsonObject other = (JsonObject) o;
            // A matching id alone is not enough: a GROUP and a PERSON that both have id 5 are
            // unequal.
            if (other.getObjectType() == this.getObjectType()) {
                return equals(other.getId());
            }
        }
        return false;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public abstract Long getId();

    public abstract JsonObjectType getObjectType();
}
