/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.welvovan.fortuapp.models;

public class UserImages {
}
