/*
 * Empty final class with no members, declared in the component package.
 */
package com.Zenrilor.ZenrilorMobile.di.component;

public final class ComponentPlaceholder {

}
