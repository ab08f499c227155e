/*
 * One listed tab; a title absent from the JSON stays null and MainActivity prints it as "null".
 */
package com.quavafen.stepaward.module.main.bean;

public class MainTabBean {
    public String title;
}
