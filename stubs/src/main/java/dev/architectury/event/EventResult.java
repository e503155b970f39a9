// Stand-in for Architectury's EventResult.
package dev.architectury.event;

public class EventResult {
}
