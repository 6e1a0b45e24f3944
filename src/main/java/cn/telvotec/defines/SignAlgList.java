package cn.telvotec.defines;

import java.util.List;

public class SignAlgList {
    public List<SignAlg> algList = null;
}
