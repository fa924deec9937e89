/*
 * Declares an empty model with no fields or methods.
 */
package com.pellevia.model;

public class MainModel {
}
