// Stand-in for Profile (com.sromku:simple-fb, not served): the signed-in user's profile, holding
// only the properties that were asked for (and that the granted permissions allow).
package com.sromku.simple.fb.entities;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Getters return only what the constructor was given: this stub's profile is built directly by the
 * caller and has six fields, where simple-fb fills its profile from the Graph API response.
 */
public class Profile {

    private final String id;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String gender;
    private final String birthday;

    public Profile(String id, String email, String firstName, String lastName, String gender, String birthday) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public static class Properties {
        public static final String ID = "id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
        public static final String BIRTHDAY = "birthday";

        private final Set<String> properties;

        private Properties(Set<String> properties) {
            this.properties = properties;
        }

        public boolean has(String property) {
            return properties.contains(property);
        }

        public static class Builder {
            private final Set<String> properties = new LinkedHashSet<>();

            public Builder add(String property) {
                properties.add(property);
                return this;
            }

            public Properties build() {
                return new Properties(new LinkedHashSet<>(properties));
            }
        }
    }
}
