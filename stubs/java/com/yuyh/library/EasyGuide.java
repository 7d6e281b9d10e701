/*
 * Stand-in for EasyGuide (com.yuyh.library), which no registry serves.
 * The project only declares a field of this type and never calls it, so the class has no members.
 */
package com.yuyh.library;

public class EasyGuide {
}
