package cn.telvotec.card;

import cn.telvotec.card.channel.ApduChannel;
import cn.telvotec.reader.CardReader;

/** Opens a card session over a reader. */
final class ReaderSession {
    private final CardReader reader;

    ReaderSession(CardReader reader) {
        this.reader = reader;
    }

    /** A session whose open() succeeded, or null. */
    CardSession open() {
        CardSession session = new CardSession(new ApduChannel(reader));
        if (session.open() != 0L) {
            return null;
        }
        return session;
    }
}
