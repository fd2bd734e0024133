/*
 * Spring service that passes class detail lookups straight to ClassDetailRepository and adds no
 * logic of its own, either for one school and cid pair or for many pairs at once.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.ClassDetailRepository;
import com.jz.jooq.franchise.tables.pojos.ClassDetail;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ClassDetailService {
    @Autowired
    private ClassDetailRepository classDetailRepository;

    /**
     * Takes a map from school id to the cids wanted there, so details for several schools come
     * back from one repository call as a flat list.
     */
    public List<ClassDetail> mutiGetClassDetails (Map<String, Collection<String>> school2Cid) {
        return classDetailRepository.mutiGetClassDetails(school2Cid);
    }

    /**
     * Returns a list even for one school and cid pair, so callers must cope with zero or several
     * rows.
     */
    public List<ClassDetail> getClassDetail(String schoolId, String cid) {
        return classDetailRepository.getClassDetail(schoolId, cid);
    }
}
