/*
 * Names Group as the type Jackson binds the given JSON into.
 */
package com.Zenrilor.ZenrilorMobile.web

public class UpdateGroupNotesParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.data.Group>()
