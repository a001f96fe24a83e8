// Stand-in for the outside user management library: a user.
package com.sap.security.api;

public interface IUser {
}
