/*
 * Declares TopicUtils, an empty class with no members.
 */
package app.topic.ui

class TopicUtils
