/*
 * Reads a JSON array into a plain Array of Friendship rather than a list.
 */
package com.Zenrilor.ZenrilorMobile.web

public class P2PFriendInvitesParser : com.fasterxml.jackson.core.type.TypeReference<Array<com.Zenrilor.ZenrilorMobile.data.Friendship>>()
