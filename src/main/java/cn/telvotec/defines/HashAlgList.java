package cn.telvotec.defines;

import java.util.List;

public class HashAlgList {
    public List<HashAlg> algList = null;
}
