package cn.telvotec.defines;

/** Whether the card carries a UnionPay application, and which kind. */
public class FinancialCardInfo {
    public enum CardType {
        TYPE_DEBIT_CARD, TYPE_CREDIT_CARD, TYPE_SEMI_CREDIT_CARD, TYPE_CASH_CARD
    }

    private boolean ok = false;
    private CardType cardType = null;

    public void reset() {
        ok = false;
        cardType = null;
    }

    public void setIsOK(boolean ok) { this.ok = ok; }
    public boolean isOK() { return ok; }
    public void setCardType(CardType cardType) { this.cardType = cardType; }
    public CardType getCardType() { return cardType; }
}
