/*
 * Tests the self-checks an entity gets from BaseParameter, driven by its @ColumnInfo fields
 * including inherited ones; each check comes as a boolean, a field-to-message map and a field
 * list.
 */
package com.telvivia.yunfd.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvivia.yunfd.example.Student;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/*
 * 实体自检：由 @ColumnInfo 属性（包括父类的属性）得出
 */
public class BaseParameterTest {

	// 子类继承父类带 @ColumnInfo 的属性
	static class Monitor extends Student {
	}

	@Test
	void findingsOfAnInvalidEntity() {
		Monitor monitor = new Monitor();
		monitor.setAge(40);
		assertFalse(monitor.checkIsNotNull());
		// Keys use the runtime class name, Monitor, although the fields are declared in Student.
		assertEquals(Map.of("Monitor.name", "姓名为空"), monitor.checkIsNullMap());
		assertEquals(List.of("Monitor.name"), monitor.checkIsNotNullList());
		assertFalse(monitor.checkInRange());
		assertEquals(Map.of("Monitor.age", "不在取值范围内(6~30)"), monitor.checkNotInRangeMap());
		assertEquals(List.of("Monitor.age"), monitor.checkNotInRangeList());

		// Thirteen ASCII characters exceed the 12-byte limit by one.
		monitor.setName("ABCDEFGHIJKLM");
		assertFalse(monitor.checkInlength());
		assertEquals(Map.of("Monitor.name", "超长，最大长度:12"), monitor.checkNotInlengthMap());
		assertEquals(List.of("Monitor.name"), monitor.checkNotInlengthList());
	}

	@Test
	void validEntityAtTheLimits() {
		Student student = new Student();
		// Four CJK characters are 12 bytes in UTF-8, exactly the limit.
		student.setName("张三李四");
		student.setAge(30);
		assertTrue(student.checkIsNotNull());
		assertTrue(student.checkInRange());
		assertTrue(student.checkInlength());
		assertEquals(Collections.emptyMap(), student.checkNotInlengthMap());
		// Both bounds, 30 and 6, pass, so the range is inclusive.
		student.setAge(6);
		assertTrue(student.checkInRange());
	}
}
