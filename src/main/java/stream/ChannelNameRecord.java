package stream;

/**
 * What a RecordStream hands to its source when it runs.
 */
public class ChannelNameRecord {
}
