/*
 * Fluent builder over a ReceiptRecord, starting from ReceiptRecord.DEFAULT_INSTANCE. Each setter
 * returns this for chaining, first calls copyOnWrite and clears isBuilt when needed, then writes a
 * single field of instance.
 */
package unnamed;

public final class RecordBuilder extends GeneratedBuilder<ReceiptRecord, RecordBuilder> implements MessageLiteOrBuilder {
    public RecordBuilder() {
        super(ReceiptRecord.DEFAULT_INSTANCE);
    }

    public final RecordBuilder setBrandName(String brandName) {
        // A message that was already built is copied before it is changed
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ReceiptRecord.writeBrandName(instance, brandName);
        return this;
    }

    public final RecordBuilder setReceiptNumber(String receiptNumber) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ReceiptRecord.writeReceiptNumber(instance, receiptNumber);
        return this;
    }

    public final RecordBuilder setTimestamp(long timestamp) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ReceiptRecord record = instance;
        // Timestamp sets 4 in bitField0 and setAmount sets 16, so the two setters touch separate
        // bits.
        record.bitField0 |= 4;
        record.timestamp = timestamp;
        return this;
    }

    public final RecordBuilder setAmount(double amount) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ReceiptRecord record = instance;
        record.bitField0 |= 16;
        record.amount = amount;
        return this;
    }

    public final RecordBuilder addAllItems(Iterable<? extends ReceiptRecord> values) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }

        ReceiptRecord record = instance;
        ProtobufList<ReceiptRecord> items = record.items;
        // When zza() is false, record.items is replaced first, and the values are appended to
        // whatever list record.items then holds.
        if (!items.zza()) {
            record.items = GeneratedMessageLite.k(items);
        }
        AbstractMessageLite.h(values, record.items);
        return this;
    }
}
