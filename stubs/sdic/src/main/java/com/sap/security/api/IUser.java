// Stand-in for the user management library (outside code, see README): a user.
package com.sap.security.api;

public interface IUser {
}
