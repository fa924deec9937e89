/*
 * Declares an empty model class with no fields or methods.
 */
package com.pellevia.model;

public class WalletUseModel {

}
