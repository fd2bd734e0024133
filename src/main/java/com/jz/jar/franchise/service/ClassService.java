/*
 * Spring service that hands class info lookups, for one school and cid pair or for a map of many,
 * unchanged to ClassRepository.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.ClassRepository;
import com.jz.jooq.franchise.tables.pojos.ClassInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ClassService {
    @Autowired
    private ClassRepository classRepository;

    /**
     * Batched form: each school id maps to its cids, and one repository call returns all matches.
     */
    public List<ClassInfo> mutiGetClassInfo(Map<String, Collection<String>> school2Cid) {
        return classRepository.mutiGetClassInfo(school2Cid);
    }

    /**
     * Yields a single ClassInfo, unlike ClassDetailService.getClassDetail, which returns a list
     * for the same pair.
     */
    public ClassInfo getClassInfo(String schoolId, String cid) {
        return classRepository.getClassInfo(schoolId, cid);
    }
}
