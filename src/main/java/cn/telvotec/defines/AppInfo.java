package cn.telvotec.defines;

/** The eID application's information, as the card gives it when the application is selected. */
public class AppInfo {
    public AppStandardVer version;
    public ApaInfo apa;
    public AsymAlgTag<String> asymAlg;
    public String appletVer;
    public String cosVer;
    public String developer;
}
