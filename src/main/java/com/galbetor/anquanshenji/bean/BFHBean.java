/*
 * Declares BFHBean, an empty class with no fields or methods.
 */
package com.galbetor.anquanshenji.bean;

public class BFHBean {
}
