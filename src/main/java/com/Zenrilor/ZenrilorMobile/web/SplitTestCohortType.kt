/*
 * Gives Jackson String as the target type, so a JSON string reads as text.
 */
package com.Zenrilor.ZenrilorMobile.web

public class SplitTestCohortType : com.fasterxml.jackson.core.type.TypeReference<String>()
