package cn.telvotec.defines;

/** Printable fields of the card certificate. */
public class CertInfo {
    private String sn, version, notBefore, notAfter, sigAlgName, sigAlgOID, sigAlgParams;
    private String issuer, issuerSN, subject;

    public void setSN(String v) { sn = v; }
    public void setVersion(String v) { version = v; }
    public void setNotBefore(String v) { notBefore = v; }
    public void setNotAfter(String v) { notAfter = v; }
    public void setSigAlgName(String v) { sigAlgName = v; }
    public void setSigAlgOID(String v) { sigAlgOID = v; }
    public void setSigAlgParams(String v) { sigAlgParams = v; }
    public void setIssuer(String v) { issuer = v; }
    public void setIssuerSN(String v) { issuerSN = v; }
    public void setSubject(String v) { subject = v; }

    public String getSN() { return sn; }
    public String getVersion() { return version; }
    public String getIssuer() { return issuer; }
    public String getIssuerSN() { return issuerSN; }
    public String getSubject() { return subject; }
}
